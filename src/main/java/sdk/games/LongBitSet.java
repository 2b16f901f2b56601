/*
 * Serves two roles. As a bit set (type 2 from the no-argument constructor), bits holds 64 bits and
 * payload links to the next block for indexes 64 and up. As a remote request, payload holds a
 * String key and bits a score. execute wraps a type-1 copy in a remote call with feature id 6707.
 * invoke sends a callback, the key, the score and a null string in transaction 7002.
 */
package sdk.games;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import api.ApiClient;
import api.ApiException;
import apicall.RemoteCall;
import apicall.RemoteCallBuilder;
import gamesclient.ResultCallback;
import gamesclient.ResultHolder;
import gamesclient.ServiceBinder;
import result.PendingResult;
import status.ErrorMessages;
import tasks.ResultSource;

public final class LongBitSet implements RemoteCall, GamesRequest {
    public long bits;
    // Either the next 64-bit block or the key sent with the remote call.
    public Object payload;

    /**
     * Counts set bits below index. For example, bits 0b1011 with index 2 masks to 0b11, giving 2.
     * For index 64 or more, the whole block's count is added to the next block's count at index
     * minus 64.
     */
    public final int countBitsBefore(int index) {
      long clearedBits;
      if ((LongBitSet) this.payload == null) {
        if (index >= 64) return Long.bitCount(this.bits);
        // Keep only the bits below index.
        clearedBits = ((1L << index) - 1L) & this.bits;
      } else if (index >= 64) {
        return ((LongBitSet) this.payload).countBitsBefore(index - 64) + Long.bitCount(this.bits);
      } else {
        clearedBits = ((1L << index) - 1L) & this.bits;
      }
      return Long.bitCount(clearedBits);
    }

    public final void ensureNext() {
      if ((LongBitSet) this.payload == null) this.payload = new LongBitSet();
    }

    public final boolean getBit(int index) {
      if (index >= 64) {
        // Reading past bit 63 creates the next block if it is missing, so reads can lengthen the
        // chain.
        ensureNext();
        return ((LongBitSet) this.payload).getBit(index - 64);
      }
      long mask = (1L << index) & this.bits;
      return mask != 0;
    }

    public final void clearAll() {
      this.bits = 0;
      if ((LongBitSet) payload != null) ((LongBitSet) payload).clearAll();
    }

    public final int type;

    public LongBitSet(int type, long bits, String key) {
      this.type = type;
      this.payload = key;
      this.bits = bits;
    }

    public LongBitSet() {
      this(2, 0, null);
    }

    @Override
    public PendingResult execute(ApiClient client) {
      String key = (String) payload;
      RemoteCallBuilder builder = new RemoteCallBuilder();
      builder.method = new LongBitSet(1, bits, key);
      builder.featureId = 6707;
      return client.doRead(1, builder.build());
    }

    @Override
    public void invoke(Object client, Object source) {
      String key = (String) payload;
      long score = bits;
      ResultHolder api = (ResultHolder) client;
      ResultSource resultSource = (ResultSource) source;
      try {
        ServiceBinder service = (ServiceBinder) api.getService();
        ResultCallback callback = new ResultCallback(0, resultSource);
        Parcel parcel = service.obtainData();
        ParcelUtils.writeStrongInterface(parcel, callback);
        parcel.writeString(key);
        parcel.writeLong(score);
        parcel.writeString(null);
        service.transactAndRecycle(parcel, 7002);
      } catch (SecurityException e) {
        // A SecurityException from getting the service or sending becomes a failed task with
        // status code 4 instead of propagating.
        if (resultSource != null) {
          resultSource.setException(
              new ApiException(new Status(4, ErrorMessages.get(4), null)));
        }
      }
    }

    @Override
    public String toString() {
      switch (type) {
        case 2:
          // Higher blocks print first, joined by "xx", so the output runs from the most
          // significant block down.
          return (LongBitSet) payload == null ? Long.toBinaryString(bits) : ((LongBitSet) payload).toString() + "xx" + Long.toBinaryString(bits);
        default:
          return super.toString();
      }
    }
  }
