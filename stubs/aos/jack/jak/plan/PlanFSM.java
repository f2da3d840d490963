package aos.jack.jak.plan;

import org.slf4j.LoggerFactory;

import aos.jack.jak.agent.Agent;
import aos.jack.jak.core.Jak;
import aos.jack.jak.fsm.FSM;
import aos.jack.jak.task.Task;

/**
 * Stand-in for the agent runtime (outside code that no registry serves): a plan body. States below
 * 10 are run here: 0 starts the body, 1 has passed, 4 has failed, and a negative state waits for
 * the subgoal the body pushed. The body's own states start at 10.
 */
public abstract class PlanFSM implements FSM {
	/** What run returns: the body passed or failed, steps on, or pushed a subgoal. */
	public static final int PASSED = 1, FAILED = 4, CONTINUE = 5, SUBGOAL = 6;
	public Agent agent;
	public Task __task;
	public int __state, __curstate, __subtask_pass, __subtask_fail;
	public Throwable __tothrow, __pending;
	public boolean __trace;
	protected final Throwable planfailed = new Throwable("plan failed");

	public abstract void enter();

	/** Runs the states below 10; after a subgoal, status is PASSED or FAILED as the subgoal was. */
	protected int stdrun(Plan plan, int status) {
		if (__state < 0) {
			__state = status == PASSED ? __subtask_pass : __subtask_fail;
			return CONTINUE;
		}
		switch (__state) {
			case 0: enter(); __state = 10; return CONTINUE;
			case PASSED: case FAILED: return __state;
			default: Jak.error(plan.getClass().getName() + ": illegal state " + __state); return FAILED;
		}
	}

	/** No plan here maps an exception to a handler, so any exception fails the plan. */
	protected void handleException(Throwable t, ExMap[] exMap) {
		if (t != planfailed) LoggerFactory.getLogger(getClass()).warn("plan body failed: {}", t.toString());
		__tothrow = null;
		__state = FAILED;
	}
}
