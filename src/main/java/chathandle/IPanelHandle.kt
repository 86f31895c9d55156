package chathandle

/**
 * Bottom panel (face / more) hooks of a chat page, for pages that adjust their own views when a
 * panel opens or closes. Pages that need nothing keep the empty defaults.
 */
interface IPanelHandle {

    fun onPanelShown() {}

    fun onPanelHidden() {}
}
