package aos.jack.jak.plan;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.LoggerFactory;

import aos.jack.jak.agent.Agent;
import aos.jack.jak.agent.NameSpace;
import aos.jack.jak.core.Generator;
import aos.jack.jak.cursor.Cursor;
import aos.jack.jak.event.Event;
import aos.jack.jak.fsm.FSM;
import aos.jack.jak.logic.Signature;
import aos.jack.jak.task.Task;

/**
 * Stand-in for the agent runtime (outside code that no registry serves): a plan. The agent keeps
 * one template a plan; createPlan makes the instance that handles one event, and body() the state
 * machine the agent steps.
 */
public abstract class Plan implements Generator {
	public Agent __agent;
	public NameSpace __ns;
	public Task __planTask;
	public Object __logic;

	/** Looks up what the plan needs in its name space; false leaves the plan out. */
	public boolean init_sentinel(NameSpace __ns) { return true; }

	public Plan freeze() { return this; }

	public Plan unfreeze() { return this; }

	public abstract PlanFSM body();

	protected abstract Signature eventSignature(int __log);

	/** The class name of the event this plan handles. */
	public abstract String handledEvent();

	public boolean __relevant(Event __e) { return __ns.isEnabled(); }

	/** The instance that handles this event, or null. */
	public abstract Plan createPlan(Event __e, Task __t);

	public Cursor context() { return Cursor.trueCursor; }

	public String[] variableNames() { return new String[0]; }

	public String[] variableTypes() { return new String[0]; }

	public Object getVariable(int n) { throw new IndexOutOfBoundsException("Plan " + this + " does not have variable number " + n); }

	public String[] reasoningMethods() { return new String[0]; }

	protected String[] mergeReasoningMethods(String[] own, String[] inherited) {
		Set<String> all = new LinkedHashSet<>(List.of(own));
		all.addAll(List.of(inherited));
		return all.toArray(new String[0]);
	}

	protected Object lookupNamedObject(String name, String type, int __log) {
		return __agent.lookupNamedObject(name, type);
	}

	protected void warning(String msg) {
		LoggerFactory.getLogger(getClass()).warn(msg);
	}

	public FSM fail() { return status -> PlanFSM.FAILED; }

	public FSM pass() { return status -> PlanFSM.PASSED; }
}
