/*
 * Runs the web service from stubs/webservice as a separate Java process; start returns only once
 * the process prints a line containing "listening", and stop ends it and waits for it to exit.
 */
package com.jaldetia.NorteNor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/** Starts the web-service replacement in stubs/ as its own process and stops it. */
public class WebService {

	public static Process start() throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "stubs/webservice/GifWebService.java")
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		// Echoes earlier output, with errors merged in; a null line means the process ended before
		// listening.
		while ((line = out.readLine()) != null && !line.contains("listening"))
			System.out.println(line);
		if (line == null)
			throw new IOException("the web service did not start");
		return process;
	}

	public static void stop(Process process) throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
