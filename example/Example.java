/*
 * Writes two entries into one directory of an in-memory files manager, reads the first back, lists
 * the directory, then deletes the second entry and reads it again.
 */
import ej.util.filemanager.FilesManager;
import ej.util.filemanager.ram.RAMFilesManager;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Shows a caller using the in-memory files manager.
 */
public class Example {

	/**
	 * Runs the example.
	 */
	public static void main(String[] args) throws Exception {
		FilesManager files = new RAMFilesManager();
		files.initialize();
		files.write("notes", "a.txt", new ByteArrayInputStream("Hello".getBytes()));
		files.write("notes", "b.txt", new ByteArrayInputStream("World".getBytes()));
		// The stored bytes have no line break, so nextLine returns all of "Hello".
		System.out.println(new Scanner(files.read("notes", "a.txt")).nextLine());
		System.out.println(Arrays.toString(files.list("notes")));
		// Prints "true null": the delete removes the entry, so the later read gets null, which
		// concatenation turns into text.
		System.out.println(files.delete("notes", "b.txt") + " " + files.read("notes", "b.txt"));
		files.shutdown();
	}
}
