/*
 * Appends each event to mylogs/<context><fileName>, where the context is the String in
 * AppenderContext for the current thread, or empty when none is set. A file of 1 MiB or more is
 * first cut to its last 512 Ki characters through <context>temp.log in the working directory, then
 * a writer is opened in append mode, used and closed for every event.
 */
package com.ralvafen.foundation.core.logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.helpers.QuietWriter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * File appender writing to a per-context log file under "mylogs/", keeping
 * only the tail of the file once it grows past the maximum size.
 */
public class FileAppenderExt extends FileAppender {

	protected void subAppend(LoggingEvent event) {
		int maxSize = 1024 * 1024;
		int checkSize = 1024 * 512;
		String directory = "mylogs/";
		File dirFile = new File(directory);
		if (!dirFile.exists())
			dirFile.mkdir();

		try {

			File resultFile;
			BufferedReader in;
			BufferedWriter out;
			int length;
			char[] chBuf;

			Object o = AppenderContext.getAppenderContext();
			String ip = "";
			if (o != null) {
				ip = (String) o;
			}

			String tempLogName = ip + "temp.log";
			String newFileName = directory + ip + fileName;
			resultFile = new File(newFileName);

			if (resultFile.exists()) {
				// Example: for a 1,100,000-byte file the reader skips 1,100,000 − 524,288 =
				// 575,712 characters and keeps the rest, at most 524,288.
				length = (int) resultFile.length();
				if (resultFile.length() >= maxSize) {
					File tempFile = new File(tempLogName);
					try {
						if (tempFile.exists()) {
							tempFile.delete();
						}

						in = new BufferedReader(new FileReader(newFileName));

						out = new BufferedWriter(
								new FileWriter(tempLogName, false));

						// keep only the last checkSize characters
						in.skip(length - checkSize);

						chBuf = new char[checkSize];
						int total = 0;
						int n;
						// read may return fewer characters than asked, so the loop repeats until
						// the buffer is full or the reader reaches end of file.
						while (total < checkSize
								&& (n = in.read(chBuf, total, checkSize - total)) > 0) {
							total += n;
						}
						out.write(chBuf, 0, total);
						out.close();
						in.close();

					} catch (IOException e1) {
						e1.printStackTrace();
					}

					// rename tempFile to resultFile
					if (resultFile.exists()) {
						// The original is deleted first because renaming onto an existing file can
						// fail on some platforms.
						resultFile.delete();
						if (tempFile.exists()) {
							resultFile.exists();
							tempFile.renameTo(resultFile);
						}
					}
				}
			}

			// begin the file log
			Writer fw = createWriter(new FileOutputStream(newFileName,
					true));
			if (bufferedIO) {
				fw = new BufferedWriter(fw, bufferSize);
			}

			qw = new QuietWriter(fw, errorHandler);
			qw.write(layout.format(event));
			// When the layout does not render stack traces, each line of the event's throwable is
			// written here with a line separator.
			if (layout.ignoresThrowable()) {
				String[] s = event.getThrowableStrRep();
				if (s != null) {
					int len = s.length;
					for (int i = 0; i < len; i++) {
						qw.write(s[i]);
						qw.write(Layout.LINE_SEP);
					}
				}
			}

			if (immediateFlush) {
				qw.flush();
			}

			try {
				fw.close();
				qw.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

}
