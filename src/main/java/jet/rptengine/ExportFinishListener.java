package jet.rptengine;

/**
 * Hears how an export ended: stopped by the user, or finished (or failed).
 */
public interface ExportFinishListener
{
  public void stopReport();

  public void exit();
}
