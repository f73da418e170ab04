/*
 * MessageInfo whose every method throws NoSuchMethodError, an Error that catch blocks for
 * Exception will not intercept.
 */
package app.measurement;

public final class UnsupportedMessageInfo implements MessageInfo {
   @Override
   public final int getFieldCount() {
      throw new NoSuchMethodError();
   }

   @Override
   public final boolean isMessageSetWireFormat() {
      throw new NoSuchMethodError();
   }

   @Override
   public final Schema getSchema() {
      throw new NoSuchMethodError();
   }
}
