/*
 * Equality helper for a DiscoverInfo.Identity that compares this identity against another, field
 * by field, through an EqualsUtil.Builder.
 */
package smack.identity;

import org.jivesoftware.smack.util.EqualsUtil;
import org.jivesoftware.smack.util.HashCode;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;

public final class IdentityHashComparator implements HashCode.Calculator, EqualsUtil.EqualsComperator
        {
            public final DiscoverInfo.Identity identity;

            public IdentityHashComparator(DiscoverInfo.Identity paramIdentity) {
                this.identity = paramIdentity;
            }

            @Override
            public final void b(EqualsUtil.Builder builder, Object other) {
                // other must be a DiscoverInfo.Identity or the cast throws. Fields A, Y and X are
                // handed to builder.a in pairs, in that order.
                DiscoverInfo.Identity otherIdentity = (DiscoverInfo.Identity)other;
                builder.a(this.identity.A, otherIdentity.A);
                builder.a(this.identity.Y, otherIdentity.Y);
                builder.a(this.identity.X, otherIdentity.X);
            }
}
