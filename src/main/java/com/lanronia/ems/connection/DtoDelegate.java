package com.lanronia.ems.connection;

/**
 * This abstract class is a base for data transfer objects that are
 * utilizing a delegate object as the true value storage.
 *
 */
abstract public class DtoDelegate {
    /**
     * Get the delegate.
     * This function will return the object that stores the values
     * @return The delegate object
     */
    abstract public Object getDelegate();

    @Override
	public boolean equals(Object object) {
		// Equality and hashing both go to the delegate, so two wrappers of equal delegates are
		// equal and hash alike.
		if(object instanceof DtoDelegate) {
			// Throws NullPointerException if this object's delegate is null.
			return getDelegate().equals(((DtoDelegate)object).getDelegate());
		}
		return false;
	}

    @Override
	public int hashCode() {
		return getDelegate().hashCode();
	}
}
