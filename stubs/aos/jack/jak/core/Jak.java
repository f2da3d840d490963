package aos.jack.jak.core;

import org.slf4j.LoggerFactory;

/** Stand-in for the agent runtime (outside code that no registry serves): debugging flags and errors. */
public class Jak {
	/** Bit 0x80 logs each step of a plan body and each body entered. */
	public static int debugging = 0;

	/** Reports the error and throws it, so the plan step that met it fails. */
	public static void error(String msg) {
		LoggerFactory.getLogger(Jak.class).error(msg);
		throw new IllegalStateException(msg);
	}
}
