package io.github.agentsoz.abmjack.env;

import aos.jack.jak.event.Event;
import aos.jack.jak.logic.Signature;
import aos.jack.jak.plan.Plan;
import aos.jack.jak.plan.PlanFSM;
import aos.jack.jak.task.Task;

/**
 * Stand-in for the bridge to the agent-based model (outside code that no registry serves): hands
 * a GenericActGoal's action to its ActionManager; passes when the model carries it out.
 */
public class GenericActP extends Plan {
	private GenericActGoal goal;

	protected Signature eventSignature(int __log) { return goal.getSignature(__log); }

	public String handledEvent() { return GenericActGoal.class.getName(); }

	public Plan createPlan(Event __e, Task __t) {
		if (!(__e instanceof GenericActGoal)) return null;
		GenericActP plan = new GenericActP();
		plan.__agent = __agent;
		plan.__ns = __ns;
		plan.__planTask = __t;
		plan.goal = (GenericActGoal) __e;
		return plan;
	}

	public PlanFSM body() {
		return new PlanFSM() {
			public int run(int status) {
				return goal.manager.act(agent.getBasename(), goal.actionID, goal.parameters) ? PASSED : FAILED;
			}

			public void enter() {}
		};
	}
}
