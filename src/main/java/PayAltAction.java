/** Buys the placed furniture with its second price, then shows the furniture list again. */
final class PayAltAction extends PayAction
{
    PayAltAction(final EditorScreen owner, final TaskDef node, final String searchText) {
        super(owner, node, searchText);
        this.currency = 1;
    }
}
