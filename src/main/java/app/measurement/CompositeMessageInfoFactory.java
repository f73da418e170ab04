/*
 * Combines several MessageInfoFactory instances into one and tries them in array order, so the
 * first factory that supports a type decides its MessageInfo.
 */
package app.measurement;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
   public MessageInfoFactory[] factories;

   public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
      this.factories = factories;
   }

   @Override
   public final MessageInfo messageInfoFor(Class<?> type) {
      for (MessageInfoFactory factory : this.factories) {
         if (factory.isSupported(type)) {
            return factory.messageInfoFor(type);
         }
      }

      // Reached when no factory supports the type, including when the array is empty, and then it
      // throws. The type's name is appended to the message, or the bare prefix is used when the
      // name is empty.
      String name;
      throw new UnsupportedOperationException((name = type.getName()).length() != 0
            ? "No factory is available for message type: ".concat(name)
            : new String("No factory is available for message type: "));
   }

   @Override
   public final boolean isSupported(Class<?> type) {
      MessageInfoFactory[] factories = this.factories;
      for (MessageInfoFactory factory : factories) {
         if (factory.isSupported(type)) {
            return true;
         }
      }

      return false;
   }
}
