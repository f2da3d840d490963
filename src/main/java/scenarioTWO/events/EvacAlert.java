/*
 * Goal event that carries one alert message. fireAlert builds a fresh EvacAlert from this
 * template, stores the message on that copy, writes a trace line naming the posting agent, and
 * returns the copy. getVariable exposes the fields by index.
 */
package scenarioTWO.events;

import aos.jack.jak.event.BDIGoalEvent;
import aos.util.ToObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvacAlert extends BDIGoalEvent {

	final Logger logger = LoggerFactory.getLogger("");
	public String message;
	private static final String[] __eventVariableNames	= {"logger", "message"};
	private static final String[] __eventVariableTypes	= {"Logger", "String"};

	public EvacAlert () {}

	/**
	 * The template keeps its own message. Only the new copy returned here holds msg.
	 */
	public EvacAlert fireAlert(String msg) {
		EvacAlert tmp = new EvacAlert();
		tmp.init(this);
		return tmp.fireAlert_body(msg);
	}

	private EvacAlert fireAlert_body(String msg) {
		message = msg;
		logger.trace(" Agent " + getAgent().getBasename() + " : post EvacAlert G");
		return this;
	}

	public String stateInfo() {
		return "scenarioTWO/events/EvacAlert.event [" + super.stateInfo() + "]";
	}

	public String[] variableNames()	{ return __eventVariableNames;	}
	public String[] variableTypes()	{ return __eventVariableTypes;	}

	/**
	 * Index 0 is the logger and index 1 is the message, matching __eventVariableNames. Any other
	 * index throws.
	 */
	public Object getVariable(int n)		{
		switch (n) {
			case 0:	return ToObject.box(logger);
			case 1:	return ToObject.box(message);
			default:	throw new IndexOutOfBoundsException("Event " + this + " does not have variable number " + n);
	  }
	}
} /* end event EvacAlert */
