/** A trade offer listed in the last tab of shop 26. */
public final class TradeOffer
{
    public int offerId;

    public String name;

    public short cost;

    public int price;

    public byte level;
}
