package com.ibm.wkplc.learning.lms.service.pojo.command;

import com.ibm.workplace.elearn.module.SystemBusinessException;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;

/**
 * Lookups the data-loader commands share.
 */
public final class CommandUtility
{
    private CommandUtility()
    {
    }

    /**
     * Returns the user whose login is the student id of a data record.
     *
     * @throws SystemBusinessException if no user has that login
     */
    public static User getUser(String studentId)
        throws ServiceException, SystemBusinessException
    {
        UserModule userModule =
            (UserModule) ServiceLocator.getService("com.ibm.workplace.elearn.user.UserModule");
        return userModule.getUserByLoginAttribute(null, studentId);
    }
}
