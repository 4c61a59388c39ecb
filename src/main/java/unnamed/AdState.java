/*
 * Declares five constants, INIT, REQUEST, RUNNING, STOP and USERSTOP, with no fields or behaviour
 * of their own.
 */
package unnamed;

public enum AdState
{
  INIT, REQUEST, RUNNING, STOP, USERSTOP;
}
