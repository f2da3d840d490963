package aos.util.logging;

import org.slf4j.LoggerFactory;

/** Stand-in for the agent runtime (outside code that no registry serves): debugging output. */
public class LogMsg {
	public static void log(Object source, int level, String msg) {
		LoggerFactory.getLogger(source.getClass()).info("[{}] {}", level, msg);
	}
}
