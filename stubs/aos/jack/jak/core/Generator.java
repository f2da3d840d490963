package aos.jack.jak.core;

import aos.jack.jak.cursor.Cursor;
import aos.jack.jak.fsm.FSM;

/**
 * Stand-in for the agent runtime (outside code that no registry serves): what a plan or body
 * generates on request. Nothing here generates anything, so every request is reported as an error.
 */
public interface Generator {
	default Object genObject(int __index) { Jak.error("illegal Object Construction"); return null; }

	default Cursor genCursor(int __index) throws Exception { Jak.error("illegal Cursor Construction"); return null; }

	default FSM genFSM(int __index) throws Exception { Jak.error("illegal FSM Construction"); return null; }

	default boolean testCondition(int __index) throws Exception { Jak.error("illegal test Construction"); return false; }
}
