package scenarioTWO.events;

import aos.jack.jak.event.BDIGoalEvent;
import aos.util.ToObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelsG extends BDIGoalEvent {

	final Logger logger = LoggerFactory.getLogger("");
	private static final String[] __eventVariableNames	= {"logger"};
	private static final String[] __eventVariableTypes	= {"Logger"};
	public RelsG () {}

	public String getDocumentation() {
		return "/******** Start PDT Design Block *** DO NOT EDIT IT *********/\n";
	}

	public RelsG pickUpRels() {
		RelsG tmp = new RelsG();
		tmp.init(this);
		return tmp.pickUpRels_body();
	}

	private RelsG pickUpRels_body() {
		return this;
	}

	public String stateInfo() {
		return "scenarioTWO/events/RelsG.event [" + super.stateInfo() + "]";
	}

	public String[] variableNames()	{ return __eventVariableNames;	}
	public String[] variableTypes()	{ return __eventVariableTypes;	}

	public Object getVariable(int n)		{
		switch (n) {
			case 0:	return ToObject.box(logger);
			default:	throw new IndexOutOfBoundsException("Event " + this + " does not have variable number " + n);
	  }
	}
} /* end event RelsG */
