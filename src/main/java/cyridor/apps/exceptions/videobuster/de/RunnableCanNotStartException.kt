package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when a runnable cannot be started
 */
class RunnableCanNotStartException : Exception()
