package ej.util.filemanager.ram;

import static org.junit.Assert.*;

import ej.util.filemanager.FilesManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import org.junit.Test;

public class RAMFilesManagerTest {

	/**
	 * Store under test.
	 */
	private final FilesManager files = new RAMFilesManager();

	/** Write then read back more than one buffer. */
	@Test
	public void writeThenRead() throws IOException {
		byte[] data = new byte[1300];
		new java.util.Random(1).nextBytes(data);
		write("d", "f", data);
		assertArrayEquals(data, read("d", "f"));
	}

	/** A second write replaces; a name never written reads as null. */
	@Test
	public void replaceAndMissing() throws IOException {
		write("d", "f", "old".getBytes());
		write("d", "f", "new".getBytes());
		assertEquals("new", new String(read("d", "f")));
		assertNull(this.files.read("d", "g"));
	}

	/** Delete removes once. */
	@Test
	public void delete() throws IOException {
		write("d", "f", "x".getBytes());
		assertTrue(this.files.delete("d", "f"));
		assertNull(this.files.read("d", "f"));
		assertFalse(this.files.delete("d", "f"));
	}

	/** List gives names under a directory, deeper ones by their path below it. */
	@Test
	public void list() throws IOException {
		write("cfg", "a.txt", "a".getBytes());
		write("cfg/sub", "c.txt", "c".getBytes());
		write("cfgx", "b.txt", "b".getBytes());
		String[] names = this.files.list("cfg");
		Arrays.sort(names);
		assertArrayEquals(new String[] { "a.txt", "sub/c.txt" }, names);
		assertEquals("c", new String(read("cfg", "sub/c.txt")));
	}

	/** Clear empties the store. */
	@Test
	public void clear() throws IOException {
		write("d", "f", "x".getBytes());
		((RAMFilesManager) this.files).clear();
		assertNull(this.files.read("d", "f"));
		assertEquals(0, this.files.list("d").length);
	}

	/** A failing stream leaves the earlier contents and throws. */
	@Test
	public void failedWriteKeepsOld() throws IOException {
		write("d", "f", "old".getBytes());
		InputStream broken = new InputStream() {
			private int n;

			@Override
			public int read() throws IOException {
				if (this.n++ < 600) {
					return 'x';
				}
				throw new IOException("broken");
			}
		};
		try {
			this.files.write("d", "f", broken);
			fail();
		} catch (IOException e) {
			assertEquals("broken", e.getMessage());
		}
		assertEquals("old", new String(read("d", "f")));
	}

	/**
	 * Writes bytes under dirPath and name.
	 */
	private void write(String dirPath, String name, byte[] data) throws IOException {
		this.files.write(dirPath, name, new ByteArrayInputStream(data));
	}

	/**
	 * Reads all bytes under dirPath and name.
	 */
	private byte[] read(String dirPath, String name) throws IOException {
		InputStream in = this.files.read(dirPath, name);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read()) {
			os.write(b);
		}
		return os.toByteArray();
	}
}
