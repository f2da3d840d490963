package aos.jack.jak.event;

import aos.jack.jak.agent.Agent;
import aos.jack.jak.logic.Signature;

/** Stand-in for the agent runtime (outside code that no registry serves): an event an agent handles. */
public class Event {
	private Agent agent;

	/** Binds a template to its agent. */
	public void bind(Agent agent) {
		this.agent = agent;
	}

	/** Initialises a posted copy from its template. */
	public void init(Event template) {
		agent = template.agent;
	}

	public Agent getAgent() {
		return agent;
	}

	public Signature getSignature(int __log) {
		return new Signature(getClass().getName());
	}

	public String stateInfo() {
		return agent == null ? "" : agent.getBasename();
	}
}
