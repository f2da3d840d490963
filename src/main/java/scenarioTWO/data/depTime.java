package scenarioTWO.data;

/*
 * The departure-time data a resident holds under the name depTimesBDB_dat. LeaveNowP needs it to be
 * there; the departure times it records go to ScenarioTwoData.
 */
public class depTime
{
}
