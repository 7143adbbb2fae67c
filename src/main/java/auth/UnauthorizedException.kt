package auth

import java.io.IOException

/** No user is signed in, so a request to the backend cannot carry a token. */
class UnauthorizedException : IOException("No signed-in user")
