package ej.util.filemanager.ram;

import ej.util.filemanager.FilesManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class RAMFilesManager implements FilesManager {

	/**
	 * Name to address stream.
	 */
	private final Map<String, byte[]> streams;

	/**
	 * Logger for this class.
	 */
	private final Logger logger;

	public RAMFilesManager() {
		this.streams = new HashMap<String, byte[]>();
		this.logger = Logger.getLogger(RAMFilesManager.class.getName());
	}

	@Override
	public void initialize() throws IOException {
	}

	@Override
	public void shutdown() throws IOException {
	}

	@Override
	public void write(String dirPath, String name, InputStream contents) throws IOException {
		// Read input stream
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		// The whole stream is read before the map is touched, so a read failure leaves any earlier
		// entry under this key unchanged.
		for (int r = contents.read(buffer); r != -1; r = contents.read(buffer)) {
			os.write(buffer, 0, r);
		}

		// Write
		String key = createKey(dirPath, name);
		this.logger.info("Write " + key);
		this.streams.put(key, os.toByteArray());
	}

	private static final char SEPARATOR_CHAR = '/';

	@Override
	public InputStream read(String dirPath, String name) {
		String key = createKey(dirPath, name);
		this.logger.info("Read " + key);
		byte[] bytes = this.streams.get(key);
		if (bytes == null) {
			// A missing entry gives null, not an exception.
			return null;
		}
		return new ByteArrayInputStream(bytes);
	}

	@Override
	public boolean delete(String dirPath, String name) {
		String key = createKey(dirPath, name);
		this.logger.info("Delete " + key);
		// True only when an entry existed and was removed.
		return this.streams.remove(key) != null;
	}

	@Override
	public String[] list(String dirPath) throws IOException {
		String prefixKey = dirPath + SEPARATOR_CHAR;
		List<String> keys = new ArrayList<String>();

		Iterator<String> it = this.streams.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			// Deeper keys also match this prefix; for example "a/b/c" is listed under "a" as "b/c".
			if (key.startsWith(prefixKey)) {
				keys.add(getId(key, dirPath));
			}
		}
		return keys.toArray(new String[keys.size()]);
	}

	/*
	 * Returns dirPath + '/' + name.
	 */
	private String createKey(String dirPath, String name) {
		// For example "cfg" and "a.txt" give the key "cfg/a.txt".
		return dirPath + SEPARATOR_CHAR + name;
	}

	/*
	 * Returns name if key is dirPath + '/' + name.
	 */
	private String getId(String key, String dirPath) {
		// The text after dirPath and the separator is kept.
		return key.substring(dirPath.length() + 1);
	}

	/**
	 * Clear the list of streams.
	 */
	public void clear() {
		this.streams.clear();
	}

}
