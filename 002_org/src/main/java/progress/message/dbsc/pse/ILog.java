package progress.message.dbsc.pse;

/**
 * Where a schema check writes its report, a line at a time.
 */
public interface ILog {

	public void logln(String s);
}
