package aos.jack.jak.fsm;

/** Stand-in for the agent runtime (outside code that no registry serves): a state machine stepped by the agent. */
public interface FSM {
	/** Steps on from the given status; returns PlanFSM's PASSED, FAILED, CONTINUE or SUBGOAL. */
	int run(int status) throws Throwable;
}
