package app.media

import app.login.StreamSession

/** The play position to save on the server (resolveMedia). */
class MediaRequest(val streamSession: StreamSession)
