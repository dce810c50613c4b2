/**
 * The labels and messages of the user interface.
 */
public final class Texts
{
    /**
     * These are plain non-final statics, so code can reassign any label at run time and every
     * later reader sees the new text.
     */
    public static String okLabel = "OK";
    public static String cancelLabel = "Cancel";
    public static String closeLabel = "Close";
    public static String backLabel = "Back";
    public static String selectLabel = "Select";
    public static String menuLabel = "Menu";
    public static String confirmLabel = "Confirm";
    public static String continueLabel = "Continue";
    public static String talkLabel = "Talk";
    public static String acceptLabel = "Accept";
    public static String declineLabel = "Decline";
    public static String buyLabel = "Buy";
    public static String orderLabel = "Order";
    public static String useLabel = "Use";
    public static String removeLabel = "Remove";
    public static String listLabel = "List";
    public static String balanceLabel = "Balance";
    /**
     * Both currency suffixes begin with a space so they can follow a number directly, as in "120
     * gold".
     */
    public static String currencySuffix = " gold";
    public static String secondCurrencySuffix = " gems";
    public static String accountSuffix = "";
    public static String loadingText = "Loading...";
    public static String confirmText = "Are you sure?";
    public static String enterFailedText = "Cannot enter this place now.";
    /**
     * These are sentence middles with no spaces at their ends, so whoever joins them with a name
     * must add the spaces.
     */
    public static String inviteText = "Invite sent to";
    public static String inviteTitle = "Invitation";
    public static String challengeText = "challenges you";
    public static String gaveText = "gave you";
    public static String linkText = "is linked with";
    public static String toText = "to";
    public static String reloadPrompt = "Reload?";
    public static String reloadLabel = "Reload";
    public static String questsLabel = "Quests";
    public static String goLabel = "Go";
    public static String smsSent = "Message sent.";
    public static String smsFailed = "Message could not be sent.";
    public static String infoTitle = "Info";
    public static String detailsTitle = "Details";
    public static String gearTitle = "Gear";
    public static String inventoryTab = "Inventory";
    public static String equipmentTab = "Equipment";
    public static String allItemsTab = "All";
    public static String firstCategoryTab = "Hats";
    public static String secondCategoryTab = "Clothes";
    public static String thirdCategoryTab = "Shoes";
    public static String fourthCategoryTab = "Extras";
    public static String firstChoice = "Profile";
    public static String secondChoice = "Character";
    /**
     * Four labels at indices 0 to 3; an index of 4 or more throws.
     */
    public static String[] quickActionLabels = {"Chat", "Invite", "Info", "Message"};
    /**
     * These are three pieces that wrap two names: names A and B give "Welcome, A and B!".
     */
    public static String[] ceremonyIntro = {"Welcome, ", " and ", "!"};
    /**
     * These are four lines of a fixed exchange in order, a statement, a question, the answer and
     * the closing line.
     */
    public static String[] ceremonyLines = {"Here stand ", "Do you agree?", "Yes!", "Congratulations!"};
    /**
     * Indices 0 to 4 are: missing name, missing password, missing repeated password, passwords
     * that differ, and a password equal to the name.
     */
    public static String[] formErrors = {"Please enter a name.", "Please enter a password.", "Please enter the password again.", "Passwords differ.", "The password must differ from the name."};
    /**
     * Twenty names at indices 0 to 19; a lookup at index 20 or above throws.
     */
    public static String[] locationNames = {"Place 1", "Place 2", "Place 3", "Place 4", "Place 5", "Place 6", "Place 7", "Place 8",
            "Place 9", "Place 10", "Place 11", "Place 12", "Place 13", "Place 14", "Place 15", "Place 16",
            "Place 17", "Place 18", "Place 19", "Place 20"};

    /**
     * These pack paths start with a slash, the same root that dataPath() returns.
     */
    public static String bubblePack = "/bubble.pak";
    public static String imagePack = "/editor.pak";
    public static String labelPlace = "Place";
    public static String labelStorage = "Storage";
    public static String labelEdit = "Edit";
    public static String labelVisit = "Visit";
    public static String labelHome = "Home";
    public static String labelFindByName = "Find by name";
    public static String labelExit = "Exit";
    public static String labelMove = "Move";
    public static String labelFlip = "Flip";
    public static String labelAddItem = "Add item";
    public static String labelEditTiles = "Edit floor";
    public static String labelArrange = "Arrange";
    /**
     * Each message gives one reason why placing an item is refused.
     */
    public static String cannotPlaceHere = "You cannot place that here.";
    public static String itemAlreadyHere = "There is already an item here.";
    public static String invalidWallPosition = "This item must stand at a wall.";
    public static String noItemHere = "There is no item here.";
    public static String nobodyHere = "Nobody is here.";
    /**
     * These are two confirmation questions, one for a single item and one for everything.
     */
    public static String confirmRemove = "Remove this item?";
    public static String confirmDelete = "Delete everything?";
    public static String chooseTitle = "Choose";
    public static String chooseText = "Choose one:";
    public static String promptName = "Name:";
    public static String itemMissing = "The item is missing.";
    public static String startScreenText = "Welcome!";
    public static String resetText = "The connection was reset.";
    /**
     * infoHeader, numberLabel and scoreLabel carry their own spacing, so joining them with values
     * gives "Player: X No. 3 Score: 50".
     */
    public static String infoHeader = "Player: ";
    public static String numberLabel = " No. ";
    public static String scoreLabel = " Score: ";
    public static String firstStatLabel = "Strength";
    public static String secondStatLabel = "Intellect";
    public static String thirdStatLabel = "Dexterity";
    public static String activeTitle = "Active";
    public static String specialTitle = "Special";

    /**
     * Always returns the root path, whatever the caller.
     */
    public static String dataPath() {
        return "/";
    }

    /**
     * Builds a new array on every call, so a caller can change its array without changing the
     * hints that any other caller gets.
     */
    public static String[] tutorialHints() {
        return new String[] {"Tap to walk.", "Tap a person to talk.", "Open the menu with the left key."};
    }

    public static String loginTitle = "Log in";

    /**
     * The three hints name the same fields that formErrors 0 to 2 report as empty.
     */
    public static String nameHint = "Name";

    public static String passwordHint = "Password";

    public static String repeatHint = "Password again";

    public static String deleteLabel = "Delete";

    /**
     * These are menu labels, each a plain mutable static like the labels above.
     */
    public static String screenMenuLabel = "Screen";

    public static String logoutLabel = "Log out";

    public static String regionLabel = "Region";

    public static String eventLabel = "Event";

    public static String farmLabel = "Farm";

    public static String cropsLabel = "Crops";

    public static String itemsLabel = "Items";

    public static String plotLabel = "Plot";

    public static String animalLabel = "Animal";
}
