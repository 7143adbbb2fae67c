package app.login

/** The login screens observe [LoginEvent] under this name. */
typealias LoginState = LoginEvent
