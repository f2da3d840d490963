package aos.jack.jak.task;

import aos.jack.jak.event.Event;

/** Stand-in for the agent runtime (outside code that no registry serves): the thread of work a plan runs in. */
public class Task {
	/** Logic-variable bindings; the plans here bind none. */
	public Object logic;
	/** Steps left before the body hands focus away; 0 means no budget. */
	public int nsteps;
	/** The subgoal the body pushed last. */
	public Event subgoal;

	public void push(Event event) {
		subgoal = event;
	}
}
