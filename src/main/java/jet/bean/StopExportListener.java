package jet.bean;

/**
 * Hears a request to stop an export: Filenames.STOP or Filenames.EXIT.
 */
public interface StopExportListener
{
  public void stop(int mode);
}
