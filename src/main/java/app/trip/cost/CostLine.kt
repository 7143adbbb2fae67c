package app.trip.cost

/**
 * One line of a trip receipt: the string resource naming the charge and the formatted amount.
 */
class CostLine(val labelRes: Int, val text: String)
