package login

/** The login screens observe [app.login.LoginEvent] under this name. */
typealias LoginState = app.login.LoginEvent
