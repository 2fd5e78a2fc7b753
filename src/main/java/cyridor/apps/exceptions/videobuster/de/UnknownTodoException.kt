package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when a case is reached that has no handling
 */
class UnknownTodoException : Exception()
