package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if a case occurs that is not handled yet
 */
class UnknownTodoException : Exception()
