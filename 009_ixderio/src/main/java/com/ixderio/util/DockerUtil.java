package com.ixderio.util;

import com.ixderio.Charsets;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Miscellaneous utilities related to running inside a Docker container.
 *
 */
public final class DockerUtil {

	private DockerUtil() {}
	
	/**
	 * Tests if this process is running in a Docker container.
	 */
	public static boolean isRunningInContainer() {
		// True only when an ID was parsed. A container whose cgroup file has no matching line
		// reports false.
		return getContainerID() != null;
	}
	
	/**
	 * Obtain the container's short ID (its first 12 characters) if this process is running in a Docker container.  If we are not running in a container, or
	 * running in a container but the ID cannot be determined then we will return null.
	 */
	public static String getContainerID() {
		return DockerInfo.CONTAINER_ID;
	}
	
	private static final class DockerInfo {
		
		/**
		 * Computed once at first use. A failure is cached as null and not retried.
		 */
		private static final String CONTAINER_ID = computeContainerID();
		
		private static String computeContainerID() {
			
			try {
				// Check /proc/1/cgroup -- should have something like 
				//	7:devices:/docker/690a49f916087d475690aa82ca19ad36a5171050f6b8bdc9d542e54621c01e90
				// where the rightmost value is the container ID. If not running in Docker, then will not look like this.
				
				final InputStream in = new FileInputStream("/proc/1/cgroup");
				try {
					return parseStream(in);
				
				} finally {
					in.close();
				}
				
			} catch (Exception e) {
				// not running in docker
				ignored(e);
				return null;
			}
		}
		
		private static String parseStream(InputStream in) throws IOException {
			
			final LineNumberReader rd = new LineNumberReader(new InputStreamReader(in, Charsets.UTF_8));
			// Matches only a full 64-character alphanumeric ID under /docker/ and captures its
			// first 12 characters. A line with an empty controller field, such as "0::/...", never
			// matches.
			final Pattern p = Pattern.compile("^[0-9]+:[^:]+:\\/docker\\/([a-zA-Z0-9]{12})[a-zA-Z0-9]{52}$");
			
			for (;;) {
				final String line = rd.readLine();
				if (line == null) {
					break;
				}
				
				final Matcher m = p.matcher(line);
				if (m.matches()) {
					// The first matching line wins.
					return m.group(1);	// matching expression has a capture group
				}
			}
			
			return null;
		}
		
		private static void ignored(Exception e) {
		}

	}

}
