package sh.avo

/**
 * One failed property check: the property's id and the text shown for it.
 */
class AvoAssertMessage(val propertyId: String, val message: String)

object AvoAssert {
    /**
     * Returns one message when value is below min, none otherwise.
     */
    fun assertMin(propertyId: String, propertyName: String, min: Int, value: Int): List<AvoAssertMessage> {
        if (value < min) {
            return listOf(AvoAssertMessage(propertyId, "$propertyName has to be at least $min, but was $value"))
        }
        return emptyList()
    }
}
