package ads

/**
 * Gives the home feed view models their [AdSlot]; one slot is shared by all of them.
 */
class AdSlotProvider {
  val adSlot: AdSlot by lazy { AdSlot() }
}
