/*
 * Keeps a permission bitmask and a password together in one string setting. hasOptionIn encodes
 * the mask bytes in Base64, swaps '/' for '_', and puts the result in front of the password.
 * accepts decodes the first six characters back into the mask and tests one bit. hasOption and
 * getKey treat everything after those six characters as the password.
 */
package app.mixer.password;

import app.model.BaseNode;
import app.option.SettingNode;
import app.util.Base64Codec;

public final class RoutingPassword extends SettingNode
{
    public final BaseNode slot;

    public RoutingPassword(BaseNode slot)
    {
        this.slot = slot;
    }

    @Override
    public final boolean accepts(int bitmask)
    {
        String key = (String)this.slot.getValue();
        // Seven or more characters are needed, six for the mask and at least one for the password;
        // shorter values accept nothing.
        if (key.length() < 7)
            return false;

        key = key.replace('_', '/');
        // Option n is stored at bit n+1, matching the op + 1 shift in hasOptionIn; e.g. option 2
        // tests bit 3, value 8.
        bitmask += 1;

        byte[] data;
        try
        {
            data = Base64Codec.decode(key.substring(0, 6));
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }

        // Bytes are joined lowest first. Any decoded length other than four rejects.
        if (data.length == 4)
            return ((data[0] & 0xFF | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24) & 1 << bitmask) != 0;

        return false;
    }

    @Override
    public final boolean hasOptionIn(String key, int[] options)
    {
        int checksum = 0;
        for (int op : options)
            checksum |= 1 << (op + 1);

        key = Base64Codec.encode(new byte[] { (byte)checksum, (byte)(checksum >> 8), (byte)(checksum >> 16), (byte)(checksum >> 24) }).replace('/', '_') + key;
        // The combined string may be at most 16 characters; a longer one is not stored, and false
        // is returned.
        if (key.length() <= 16)
        {
            this.slot.setValue(key, this);
            return true;
        }

        else
            return false;
    }

    @Override
    public final boolean hasOption(String key)
    {
        String value = (String)this.slot.getValue();
        // A value of six or fewer characters has no password part, so any key matches.
        return (value.length() <= 6 || value.substring(6).equals(key));
    }

    @Override
    public final String getKey()
    {
        return (((String)this.slot.getValue()).length() < 7 ? "" : ((String)this.slot.getValue()).substring(6));
    }

    @Override
    public final String getTitle()
    {
        return "Password is stored in routing preset slot 100";
    }
}
