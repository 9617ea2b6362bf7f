/*
 * Implements the KEM step for HPKE: getKemId accepts only params whose KEM ID matches the expected
 * one, and encapsulate derives a shared secret for a recipient public key using a fresh ephemeral
 * key.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.util.Arrays;

final class HpkeKemImpl implements HpkeKem
{
    private final HpkeKemParams params;

    @Override
    public final byte[] getKemId() throws GeneralSecurityException
    {
        byte[] kemIdBytes = params.getKemIdBytes();
        if (Arrays.equals(kemIdBytes, HpkeConstants.EXPECTED_KEM_ID))
        {
            return HpkeConstants.KEM_ID;
        }
        throw new GeneralSecurityException("Could not determine HPKE KEM ID");
    }

    @Override
    public final EncapsulationResult encapsulate(byte[] bArr) throws GeneralSecurityException {
        // Each call makes a new ephemeral key, so each result has a different enc and secret.
        byte[] generateEphemeralKey = HpkeKeyAgreement.generateEphemeralKey();
        byte[] dh = HpkeKeyAgreement.computeDh(generateEphemeralKey, bArr);
        byte[] enc = HpkeKeyAgreement.getPublicKey(generateEphemeralKey);
        byte[] build = KemContextBuilder.build(enc, bArr);
        byte[] encodeKemId = HpkeConstants.encodeKemId(HpkeConstants.KEM_ID);
        HpkeKemParams hpkeKemParams = this.params;

        // Salt is null and the output length comes from the params' getNh; the context built from
        // enc and the recipient key feeds the second label.
        return new EncapsulationResult(hpkeKemParams.extractAndExpand(
                null,
                dh,
                "eae_prk",
                build,
                "shared_secret",
                encodeKemId,
                hpkeKemParams.getNh()),
                enc
        );
    }

    HpkeKemImpl(HpkeKemParams hpkeKemParams) {
        this.params = hpkeKemParams;
    }
}
