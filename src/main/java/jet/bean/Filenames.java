/*
 * Coordinates exported file names between a thread that adds names and threads that read them. All
 * waiting and waking goes through this object's monitor. getFilename blocks until the index exists
 * or finish is called. A page marked by update stays blocked until refresh clears it. stop, exit
 * and fault tell their listeners and then call finish, which wakes every waiter.
 */
package jet.bean;

import java.util.Vector;

public class Filenames
{
    /**
     * Codes passed to StopExportListener.stop and finish; only EXIT also clears both listener
     * lists.
     */
    public final static int GOON = 0;
    public final static int STOP = 1;
    public final static int EXIT = 2;
	boolean finished;
	/**
	 * Page currently being written, -1 when none; readers of this index and updateFilename for its
	 * name wait until refresh resets it.
	 */
	int curPage = -1;
	int lastPage = -1;
	int length;
	/**
	 * Only the first length slots hold names; insert doubles the array when full.
	 */
	String[] filenames = new String[4];
	Vector listeners = new Vector();
	Vector stopListeners = new Vector();
	public synchronized void updateFilename(String name)
	{
		int index = indexOf(name);
		// A name not in the list gives -1 and returns at once.
		while(index != -1 && index == curPage)
		{
			try
			{
				wait();
			}
			catch(InterruptedException ex)
			{
			}
		}
		notifyAll();
	}
	public void addListener(ExportRefreshListener listener)
	{
		synchronized(listeners)
		{
			if(!listeners.contains(listener))
			{
				listeners.addElement(listener);
			}
		}
	}
	public void stop()
	{
		// Uses a copy so a listener can remove itself, and walks from the end, so the last-added
		// listener runs first.
		Object[] snapshot = stopListeners.toArray();
		int count = snapshot.length;
		while(--count >= 0)
		{
			((StopExportListener)snapshot[count]).stop(STOP);
		}
		finish(STOP);
	}
	public void exit()
	{
		Object[] snapshot = stopListeners.toArray();
		int count = snapshot.length;
		while(--count >= 0)
		{
			((StopExportListener)snapshot[count]).stop(EXIT);
		}
		finish(EXIT);
	}
	public void add(String filename)
	{
		insert(filename, length);
	}
	public synchronized void insert(String filename, int index) throws ArrayIndexOutOfBoundsException
	{
		// index equal to length appends.
		if(index < 0 || index > length)
			throw new ArrayIndexOutOfBoundsException("void index " + index);
		// Starting from 4 slots, the fifth insert grows the array to 8.
		if(length == filenames.length)
		{
			String[] newFilenames = new String[length + length];
			System.arraycopy(filenames, 0, newFilenames, 0, length);
			filenames = newFilenames;
		}
		System.arraycopy(filenames, index, filenames, index + 1, length - index);
		filenames[index] = filename;
		length++;
		// Wakes getFilename callers waiting for this index to appear.
		notifyAll();
	}
	public void removeStopListener(StopExportListener listener)
	{
		synchronized(stopListeners)
		{
			stopListeners.removeElement(listener);
		}
	}
	public int size()
	{
		return length;
	}
	public synchronized String getFilename(int index) throws ArrayIndexOutOfBoundsException
	{
		// Before finish, an index past the end makes the caller wait. After finish, index 0 still
		// passes, so getFilename(0) on an empty finished list returns null.
		if(index < 0 || finished && index > 0 && index >= length)
			throw new ArrayIndexOutOfBoundsException("void index " + index);
		while(!finished && (index >= length || curPage == index))
		{
			try
			{
				wait();
			}
			catch(InterruptedException ex)
			{
			}
		}
		notifyAll();
		if(index >= length && index != 0)
			throw new ArrayIndexOutOfBoundsException("void index " + index);
		return filenames[index];
	}
	public int indexOf(String name)
	{
		// Searches from the end, so with duplicate names the highest index is returned.
		for(int i = length;--i >= 0;)
		{
			if(filenames[i].equals(name))
				return i;
		}
		return -1;
	}
	public synchronized String getLastPage() throws ArrayIndexOutOfBoundsException
	{
		// Waits for finish first, then for setLastPage.
		while(!finished)
		{
			try
			{
				wait();
			}
			catch(InterruptedException ex)
			{
			}
		}
		while(lastPage == -1)
		{
			try
			{
				wait();
			}
			catch(InterruptedException ex)
			{
			}
		}
		notifyAll();
		// The monitor is reentrant, so calling the synchronized getFilename while holding it is
		// allowed.
		return getFilename(lastPage);
	}
	public synchronized void update(int index)
	{
			curPage = index;
	}
	public synchronized void setLastPage(int index)
	{
			lastPage = index;
	}
	public boolean isFinished()
	{
		return finished;
	}
	public void fault(Throwable e)
	{
		Object[] snapshot = listeners.toArray();
		int count = snapshot.length;
		while(--count >= 0)
		{
			((ExportRefreshListener)snapshot[count]).exportFault(e);
		}
		exit();
	}
	public void addStopListener(StopExportListener listener)
	{
		synchronized(stopListeners)
		{
			if(!stopListeners.contains(listener))
			{
				stopListeners.addElement(listener);
			}
		}
	}
	public void removeListener(ExportRefreshListener listener)
	{
		synchronized(listeners)
		{
			listeners.removeElement(listener);
		}
	}
	public synchronized void refresh()
	{
		if(curPage != -1)
		{
			Object[] snapshot = listeners.toArray();
			int count = snapshot.length;
			while(--count >= 0)
			{
				((ExportRefreshListener)snapshot[count]).exportRefreshed(curPage);
			}
		}
		curPage = -1;
		notifyAll();
	}
	public synchronized void finish(int type)
	{
		finished = true;
		if(type == EXIT)
		{
			listeners.removeAllElements();
			stopListeners.removeAllElements();
		}
		notifyAll();
	}
	public void remove(String name)
	{
		// An unknown name gives index -1, which remove(int) rejects with
		// ArrayIndexOutOfBoundsException.
		remove(indexOf(name));
	}
	public synchronized void remove(int index) throws ArrayIndexOutOfBoundsException
	{
		if(index < 0 || index >= length)
			throw new ArrayIndexOutOfBoundsException("void index " + index);
		// Later names shift down by one index, and no waiters are notified.
		System.arraycopy(filenames, index + 1, filenames, index, length - index - 1);
		filenames[--length]  = null;
	}
}
