package ej.util.filemanager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stores named streams by directory and name.
 */
public interface FilesManager {

	/**
	 * Starts the manager.
	 */
	void initialize() throws IOException;

	/**
	 * Stops the manager.
	 */
	void shutdown() throws IOException;

	/**
	 * Writes contents under dirPath and name, replacing any earlier entry.
	 */
	void write(String dirPath, String name, InputStream contents) throws IOException;

	/**
	 * Returns the contents under dirPath and name, or null if there are none.
	 */
	InputStream read(String dirPath, String name);

	/**
	 * Deletes the entry under dirPath and name; returns true if one was removed.
	 */
	boolean delete(String dirPath, String name);

	/**
	 * Returns the names under dirPath.
	 */
	String[] list(String dirPath) throws IOException;
}
