package jet.server.api;

/**
 * Information on the report server an engine works for. Engines only hold and hand it on.
 */
public interface ServerInfo {
}
