package app.service

/**
 * A handle on a running service, as handed out by an app.handles.HandleSource.
 */
interface ServiceHandle
