package jet.rptengine;

/**
 * Hears from the engine that a page it already served has changed.
 */
public interface EngineRefreshListener
{
  public void refresh(int page);
}
