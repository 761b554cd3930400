package sh.avo

/**
 * Thrown by an ICustomDestination that cannot be made with the arguments given.
 */
class AvoException(message: String) : Exception(message)
