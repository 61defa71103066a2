package com.ibm.learning.searchindex.catalog;

import com.ibm.workplace.elearn.commandqueue.BaseCommand;
import com.ibm.workplace.elearn.commandqueue.Command;
import com.ibm.workplace.elearn.commandqueue.CommandQueueModule;
import com.ibm.workplace.elearn.commandqueue.EnQueueException;
import com.ibm.workplace.elearn.commandqueue.EnvironmentalBusinessException;
import com.ibm.workplace.elearn.commandqueue.NonExistantQueueException;
import com.ibm.workplace.elearn.model.CustomFieldHelper;
import com.ibm.workplace.elearn.model.OfferingHelper;
import com.ibm.workplace.elearn.module.CatalogEntryEvent;
import com.ibm.workplace.elearn.module.CatalogEntryEventListener;
import com.ibm.workplace.elearn.module.CustomFieldEvent;
import com.ibm.workplace.elearn.module.CustomFieldEventListener;
import com.ibm.workplace.elearn.module.CustomFieldModule;
import com.ibm.workplace.elearn.module.OfferingEvent;
import com.ibm.workplace.elearn.module.OfferingEventListener;
import com.ibm.workplace.elearn.module.OfferingsModule;
import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.permissions.MethodCheckException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.LMSException;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The listener to catalog entry, offering and custom field changes that updates the index.
 * 
 */
public final class OfferingCatalogEventListener
	implements CatalogEntryEventListener, OfferingEventListener, CustomFieldEventListener, Serializable
{

	private static final long serialVersionUID = -2121147592644435927L;

	/**
	 * <code>CLASS_NAME</code> is the full class name.
	 */
	private static final String CLASS_NAME = OfferingCatalogEventListener.class.getName();

	/**
	 * <code>LOGGER</code> is the logger of this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * <code>s_commandQueueModule</code> is the command queue module. 
	 */
	private static CommandQueueModule s_commandQueueModule;
	 /**
	 * <code>s_customFieldModule</code> is the custom field module.
	 */
	 private static CustomFieldModule s_customFieldModule;

	 /**
	 * <code>s_offeringsModule</code> is the offerings module.
	 */
	private static OfferingsModule s_offeringsModule;

	/**
	 * Create an listener to catalog entry changes.
	 * 
	 * @throws ServiceException
	 */
	OfferingCatalogEventListener() throws ServiceException
	{
		// Modules are looked up once and kept in static fields shared by all instances. If a
		// lookup throws ServiceException, the fields after it stay unset.
		if( s_commandQueueModule == null )
		{
			s_commandQueueModule = 
				(CommandQueueModule)ServiceLocator.getService(CommandQueueModule.SERVICE_NAME);
		}
		if( s_customFieldModule == null )
		{
			s_customFieldModule =
				(CustomFieldModule)ServiceLocator.getService("com.ibm.workplace.elearn.module.CustomFieldModule");
		}
		if( s_offeringsModule == null )
		{
			s_offeringsModule =
				(OfferingsModule)ServiceLocator.getService("com.ibm.workplace.elearn.module.OfferingsModule");
		}
	}

	/**
	 * @param helper is the CustomFieldHelper
	 * @param event is the CustomFieldEvent
	 * @return whether this is a valid custom field event
	 */
	private static boolean isValidCustomFieldEvent(
		CustomFieldHelper helper,
		CustomFieldEvent event)
	{
		// A field that has just been deactivated or made unsearchable still counts, so its old
		// values get re-indexed away. For example, active false with isActiveChanged true passes.
		// A null helper, or a field that fails either test, is ignored.
		boolean isCustomFieldEvent = true;
		if( helper != null )
		{
			if( (helper.getActive() ||event.isActiveChanged()) &&
				(helper.getSearchable() || event.isSearchableChanged())
			)
			{
				// the field is, or was until this change, active and searchable
				isCustomFieldEvent =  true;
			}
			else
			{
				isCustomFieldEvent = false;
			}
		}
		else
		{
			// a dropped field
			
			isCustomFieldEvent = false;
		}
		return isCustomFieldEvent;
	}

	 /**
	 * Receives notification that a catalog entry has changed. The index
	 * is updated by a queued command.
	 *
	 * @param event CatalogEntryEvent instance.
	 * 
	 * @exception SystemBusinessException thrown if the command
	 *      cannot be queued.
	 */
	public void onCatalogEntryEvent(CatalogEntryEvent event, int time)
		throws SystemBusinessException
	{
		// Indexing is deferred to the command queue. This method only enqueues, and its exception
		// means only that queuing failed.
		Command command = new BaseCommand()
		{
			private static final long serialVersionUID = -4973489559916997225L;

			public void execute()
				throws EnvironmentalBusinessException, SystemBusinessException
			{
				OfferingCatalogSearchIndex index = OfferingCatalogSearchIndex.INSTANCE;
				String offeringOid = event.getCatalogEntryOid();

				int eventType = event.getEventType();
				try
				{
					// Event types other than 1, 2 and 3 are ignored, with no commit.
					switch (eventType)
					{
					case 1 : // added
						index.addCatalogEntry(offeringOid);
						index.commit();
						break;

					case 2 : // updated, together with its offerings
						// The entry and then each of its offerings, found bypassing ACL checks,
						// are re-indexed, with one commit after all of them.
						index.updateCatalogEntry(offeringOid);
						List offeringsList = 
							s_offeringsModule.findOfferingsByCatalogEntryBypassACL(offeringOid);
						if( offeringsList != null && offeringsList.size() > 0)
						{
							for(Iterator iterator = offeringsList.iterator() ; iterator.hasNext() ; )
							{
								OfferingHelper offeringHelper = (OfferingHelper)iterator.next();
								String oid = offeringHelper.getOid();
								index.updateScheduledOffering(oid);
							}
						}
						index.commit();
						break;

					case 3 : // deleted
						index.deleteCatalogEntry(offeringOid);
						index.commit();
						break;

					default :
						break;
					}
				}
				catch (IOException exception)
				{
					// IO failures become environmental errors. LMS failures become system errors.
					throw new EnvironmentalBusinessException(exception.getMessage(), exception);
				}
				catch (LMSException exception)
				{
					throw new SystemBusinessException(exception.getMessage(), exception);
				}
			}
		};
		queueCommand(command);
	}

	/**
	 * Receives notification that a custom field has changed. The index
	 * is updated by a queued command; a failure to queue it is logged.
	 *
	 * @param event CustomFieldEvent instance.
	 */
	public void onCustomFieldEvent(CustomFieldEvent event)
	{
		// Unlike the other handlers, a failure to queue is logged at SEVERE and not thrown, so the
		// caller never sees it.
		try
		{
			Command command = new BaseCommand()
			{
				private static final long serialVersionUID = 261962220912795012L;

				public void execute()
					throws EnvironmentalBusinessException, SystemBusinessException
				{
					String customFieldOid = event.getOid();
					CustomFieldHelper customFieldHelper = null;
					try
					{
						// The field is read when the command runs, so its flags reflect its state
						// at that time, together with the event's change flags.
						customFieldHelper =
							s_customFieldModule.findCustomFieldByOid(customFieldOid);
					}
					catch (MethodCheckException exception)
					{
						throw new SystemBusinessException(exception.getMessage(), exception);
					}
					final boolean isValidCustomFieldEvent =
						isValidCustomFieldEvent(customFieldHelper, event);
					if( !isValidCustomFieldEvent )
					{
						// we ignore the event that is irrelevant to the custom fields.
						return;
					}

					// Each reference oid names a catalog entry or a scheduled offering, depending
					// on the domain.
					final String[] refOids = event.getRefOids();
					int size = refOids.length;
					if( size <= 0 )
					{
						// if no existing object reference the custom field, nothing happens.
						return;
					}
					OfferingCatalogSearchIndex index = OfferingCatalogSearchIndex.INSTANCE;
					int domain = event.getDomain();
					try
					{
						// Only domains 2 and 4 are indexed; any other domain updates and commits
						// nothing. A single commit follows all updates of a domain.
						switch (domain)
						{
							case 2 : // catalog entries
									for( int index1 = 0 ; index1 < size ; index1++ )
									{
										String offeringOid = refOids[index1];
										index.updateCatalogEntry(offeringOid);
									}
									index.commit();
								break;
								case 4 : // scheduled offerings
								for( int index1 = 0 ; index1 < size ; index1++ )
								{
									String offeringOid = refOids[index1];
									index.updateScheduledOffering(offeringOid);
								}
								index.commit();
							break;
						}
					}
					catch (IOException exception)
					{
						throw new EnvironmentalBusinessException(exception.getMessage(), exception);
					}
					catch (LMSException exception)
					{
						throw new SystemBusinessException(exception.getMessage(), exception);
					}
				}
				};
				queueCommand(command);
		}
		catch (SystemBusinessException exception)
		{
			LOGGER.log(Level.SEVERE,exception.getMessage(), exception);
		}
	}



	/**
	 * Receives notification that an offering has changed. The index
	 * is updated by a queued command.
	 *
	 * @param event OfferingEvent instance
	 * 
	 * @exception SystemBusinessException thrown if the command
	 *      cannot be queued.
	 */
	public void onOfferingEvent(OfferingEvent event, int time)
		throws SystemBusinessException
	{
		Command command = new BaseCommand()
		{
			private static final long serialVersionUID = -4973489559916997225L;

			public void execute()
				throws EnvironmentalBusinessException, SystemBusinessException
			{
				OfferingCatalogSearchIndex index = OfferingCatalogSearchIndex.INSTANCE;
				String offeringOid = event.getOfferingOid();
				int eventType = event.getEventType();
				try
				{
					switch (eventType)
					{
					case 1 : // added
						index.addScheduledOffering(offeringOid);
						index.commit();
						break;

					case 2 : // updated
						// Updates that do not touch activity data leave the index unchanged.
						boolean activitiesChanged = event.getActivitiesDataChanged();
						if( activitiesChanged )
						{
							index.updateScheduledOffering(offeringOid);
							index.commit();
						}
						break;

					case 3 : // deleted
						index.deleteScheduledOffering(offeringOid);
						index.commit();
						break;

					default :
						break;
					}
				}
				catch (IOException exception)
				{
					throw new EnvironmentalBusinessException(exception.getMessage(), exception);
				}
				catch (LMSException exception)
				{
					throw new SystemBusinessException(exception.getMessage(), exception);
				}
			}
		};
		queueCommand(command);
	}

	/**
	 * Queues the command passed to it.
	 * 
	 * @param command command to queue.
	 * 
	 * @exception SystemBusinessException if an error occurs.
	 */
	private static void queueCommand(Command command)
		throws SystemBusinessException
	{
		// A null command is skipped without error.
		if (command != null)
		{
			try
			{
				s_commandQueueModule.addCommandToQueue(command);
			}
			catch (EnQueueException exception)
			{
				throw new SystemBusinessException(exception.getMessage(), exception);
			}
			catch (NonExistantQueueException exception)
			{
				throw new SystemBusinessException(exception.getMessage(), exception);
			}
		}
	}
}
