package jet.bean;

/**
 * Hears of an export's pages being rewritten, and of its failure.
 */
public interface ExportRefreshListener
{
  public void exportFault(Throwable e);

  public void exportRefreshed(int page);
}
