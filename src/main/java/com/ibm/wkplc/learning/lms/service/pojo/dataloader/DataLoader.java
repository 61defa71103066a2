package com.ibm.wkplc.learning.lms.service.pojo.dataloader;

import com.ibm.wkplc.learning.lms.service.pojo.command.AddMasterCommand;
import com.ibm.wkplc.learning.lms.service.pojo.command.CreateCourseCommand;
import com.ibm.wkplc.learning.lms.service.pojo.command.CreateScheduledOfferingCommand;
import com.ibm.wkplc.learning.lms.service.pojo.command.EnrollUserCommand;
import com.ibm.workplace.elearn.commandqueue.BaseCommand;
import com.ibm.workplace.elearn.commandqueue.Command;
import com.ibm.workplace.elearn.commandqueue.CommandQueueModule;
import com.ibm.workplace.elearn.commandqueue.EnQueueException;
import com.ibm.workplace.elearn.commandqueue.NonExistantQueueException;
import com.ibm.workplace.elearn.model.InstructorBean;
import com.ibm.workplace.elearn.model.InstructorHelper;
import com.ibm.workplace.elearn.model.RoomBean;
import com.ibm.workplace.elearn.module.ResourceModule;
import com.ibm.workplace.elearn.service.ServiceException;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.user.User;
import com.ibm.workplace.elearn.user.UserModule;
import com.ibm.workplace.elearn.util.LMSException;
import com.ibm.workplace.learning.lms.data.dataloader.BookingData;
import com.ibm.workplace.learning.lms.data.dataloader.CourseData;
import com.ibm.workplace.learning.lms.data.dataloader.EnrollData;
import com.ibm.workplace.learning.lms.data.dataloader.MasterData;
import com.ibm.workplace.learning.lms.data.dataloader.ScheduledOfferingData;
import com.ibm.workplace.learning.lms.exception.dataloader.IncompleteParametersException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads a data file into the server: one record a line, comma-separated, the first field the
 * record's kind. Blank lines and lines starting with '#' are skipped; missing trailing fields
 * are empty. User, instructor and room records go straight to the user and resource modules;
 * master, course, offering, booking and enroll records each queue one command on the command
 * queue, which runs them in order. Dates are "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
 * <pre>
 * user,login
 * instructor,login,first name,last name[,middle name]
 * room,name,capacity[,room type]
 * master,code,title,type (ilt|wbt|lvc),folder (A/B),description,keywords (a;b),locale,package file
 * course,code,title,folder (A/B),description,keywords,enroll min,enroll max,contact,content server
 * offering,code,title,start,end,registration start,registration end,city,state,country,
 *          enroll min,enroll max,instructor 1,instructor 2,
 *          activity type,activity title,booking start,days,hours a day,room,equipment
 * booking,code,title,offering start,instructor 1,instructor 2,
 *          activity type,activity title,booking start,days,hours a day,room,equipment
 * enroll,login,code,title,offering start[,room]
 * </pre>
 * An offering record schedules a new offering with one booking; a booking record adds a booking
 * to the course's first offering starting on or after the offering start. A record that lacks a
 * mandatory field is reported and skipped; the other records load.
 */
public class DataLoader
{
    private CommandQueueModule mCommandQueue;
    private UserModule mUserModule;
    private ResourceModule mResourceModule;
    private File mBaseDir;
    private List<String> mProblems = new ArrayList<String>();
    private int mCommandCount = 0;

    public DataLoader() throws ServiceException
    {
        mCommandQueue = (CommandQueueModule) ServiceLocator.getService(CommandQueueModule.SERVICE_NAME);
        mUserModule = (UserModule) ServiceLocator.getService("com.ibm.workplace.elearn.user.UserModule");
        mResourceModule = (ResourceModule) ServiceLocator.getService("com.ibm.workplace.elearn.module.ResourceModule");
    }

    /**
     * Loads the records of a data file. Package files are found relative to the data file.
     *
     * @return the problems of the records that did not load, one a record, as "line n: text"
     */
    public List<String> load(File dataFile) throws IOException
    {
        mBaseDir = dataFile.getAbsoluteFile().getParentFile();
        BufferedReader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8);
        try
        {
            String line;
            int lineNumber = 0;
            while ((line = in.readLine()) != null)
            {
                lineNumber++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                try
                {
                    loadRecord(line.split(",", -1));
                }
                catch (IncompleteParametersException | IllegalArgumentException | LMSException
                    | EnQueueException | NonExistantQueueException e)
                {
                    mProblems.add("line " + lineNumber + ": " + e.getMessage());
                }
            }
        }
        finally
        {
            in.close();
        }
        return mProblems;
    }

    /**
     * Returns how many commands the records loaded so far have queued.
     */
    public int getCommandCount()
    {
        return mCommandCount;
    }

    /**
     * Waits until the command queue has run every command queued so far.
     *
     * @return false if they did not finish within the time
     */
    public boolean awaitCommands(long timeoutMillis)
        throws InterruptedException, EnQueueException, NonExistantQueueException
    {
        final CountDownLatch done = new CountDownLatch(1);
        mCommandQueue.addCommandToQueue(new BaseCommand()
        {
            private static final long serialVersionUID = 1L;

            public void execute()
            {
                done.countDown();
            }
        });
        return done.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void loadRecord(String[] f)
        throws IncompleteParametersException, LMSException, EnQueueException, NonExistantQueueException
    {
        String kind = field(f, 0);
        if (kind.equals("user"))
        {
            mandatory(f, kind, 1, "login");
            mUserModule.createUser(new User(null, field(f, 1)));
        }
        else if (kind.equals("instructor"))
        {
            mandatory(f, kind, 1, "login");
            mandatory(f, kind, 2, "first name");
            mandatory(f, kind, 3, "last name");
            User user = new User(null, field(f, 1));
            mUserModule.createUser(user);
            InstructorBean instructor = new InstructorBean();
            instructor.setUserOid(user.getOid());
            instructor.setFirstName(field(f, 2));
            instructor.setSecondName(text(f, 4));
            instructor.setLastName(field(f, 3));
            instructor.setDisplayName(field(f, 2) + " " + field(f, 3));
            InstructorHelper helper = new InstructorHelper();
            helper.setInstructor(instructor);
            mResourceModule.createInstructor(helper);
        }
        else if (kind.equals("room"))
        {
            mandatory(f, kind, 1, "name");
            mandatory(f, kind, 2, "capacity");
            RoomBean room = new RoomBean();
            room.setName(field(f, 1));
            room.setCapacity(number(f, 2));
            room.setRoomtype(text(f, 3));
            mResourceModule.createRoom(room);
        }
        else if (kind.equals("master"))
        {
            String filePath = text(f, 8);
            if (filePath != null && !new File(filePath).isAbsolute())
                filePath = new File(mBaseDir, filePath).getPath();
            MasterData master = new MasterData(text(f, 1), text(f, 2), text(f, 3), filePath);
            master.setFolderName(text(f, 4));
            master.setCourseDescription(text(f, 5));
            master.setKeywords(field(f, 6));
            master.setMasterLocale(text(f, 7));
            queue(new AddMasterCommand(master));
        }
        else if (kind.equals("course"))
        {
            CourseData course = new CourseData(text(f, 1));
            course.setCourseTitle(text(f, 2));
            course.setFolderName(text(f, 3));
            course.setCourseDescription(text(f, 4));
            course.setKeywords(text(f, 5));
            course.setEnrollmentMinimum(number(f, 6));
            course.setEnrollmentMaximum(number(f, 7));
            course.setContact(text(f, 8));
            course.setContentServerName(text(f, 9));
            queue(new CreateCourseCommand(course));
        }
        else if (kind.equals("offering"))
        {
            BookingData booking = booking(f, 14, date(f, 3));
            ScheduledOfferingData offering = new ScheduledOfferingData(text(f, 1), text(f, 2), date(f, 3),
                (booking == null) ? null : new BookingData[] {booking}, false);
            offering.setEndDate(date(f, 4));
            offering.setStartRegDate(date(f, 5));
            offering.setEndRegDate(date(f, 6));
            offering.setCityName(text(f, 7));
            offering.setStateName(text(f, 8));
            offering.setCountryName(text(f, 9));
            offering.setEnrollMinimum(number(f, 10));
            offering.setEnrollMaximum(number(f, 11));
            offering.setInstructorName1(text(f, 12));
            offering.setInstructorName2(text(f, 13));
            queue(new CreateScheduledOfferingCommand(offering));
        }
        else if (kind.equals("booking"))
        {
            BookingData booking = booking(f, 6, -1);
            ScheduledOfferingData offering = new ScheduledOfferingData(text(f, 1), text(f, 2), date(f, 3),
                (booking == null) ? null : new BookingData[] {booking}, true);
            offering.setInstructorName1(text(f, 4));
            offering.setInstructorName2(text(f, 5));
            queue(new CreateScheduledOfferingCommand(offering));
        }
        else if (kind.equals("enroll"))
        {
            EnrollData enroll = new EnrollData(text(f, 1), text(f, 2), field(f, 3), date(f, 4));
            enroll.setRoomName(field(f, 5));
            queue(new EnrollUserCommand(enroll));
        }
        else
        {
            throw new IllegalArgumentException("unknown record kind \"" + kind + "\"");
        }
    }

    /**
     * Reads the booking fields from index i on: activity type, activity title, start, days, hours
     * a day, room, equipment. Returns null when all are empty. An empty start takes the given
     * default.
     */
    private BookingData booking(String[] f, int i, long defaultStart)
    {
        boolean empty = true;
        for (int k = i; k < i + 7; k++)
            empty = empty && field(f, k).length() == 0;
        if (empty)
            return null;
        BookingData booking = new BookingData();
        booking.setActivityType(text(f, i));
        booking.setActivityTitle(text(f, i + 1));
        booking.setStartDate(field(f, i + 2).length() == 0 ? defaultStart : date(f, i + 2));
        if (field(f, i + 3).length() > 0)
            booking.setDurationDays(Integer.valueOf(number(f, i + 3)));
        booking.setEndDate(number(f, i + 4) * 3600000L);
        booking.setRoomName(text(f, i + 5));
        booking.setEquipmentRequest(text(f, i + 6));
        return booking;
    }

    private void queue(Command command) throws EnQueueException, NonExistantQueueException
    {
        mCommandQueue.addCommandToQueue(command);
        mCommandCount++;
    }

    private static void mandatory(String[] f, String kind, int i, String name)
        throws IncompleteParametersException
    {
        if (field(f, i).length() == 0)
            throw new IncompleteParametersException(kind + ": " + name + " missing");
    }

    /** The trimmed field, "" when absent. */
    private static String field(String[] f, int i)
    {
        return (i < f.length) ? f[i].trim() : "";
    }

    /** The trimmed field, null when empty or absent. */
    private static String text(String[] f, int i)
    {
        String s = field(f, i);
        return (s.length() == 0) ? null : s;
    }

    /** The field as a number, 0 when empty. */
    private static int number(String[] f, int i)
    {
        String s = field(f, i);
        try
        {
            return (s.length() == 0) ? 0 : Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("not a number: \"" + s + "\"");
        }
    }

    /** The field as epoch milliseconds, -1 when empty. */
    private static long date(String[] f, int i)
    {
        String s = field(f, i);
        if (s.length() == 0)
            return -1;
        try
        {
            String pattern = (s.length() > 10) ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            return format.parse(s).getTime();
        }
        catch (ParseException e)
        {
            throw new IllegalArgumentException("not a date: \"" + s + "\"");
        }
    }

    /**
     * Loads the data file named by the first argument, waits until its commands have run and
     * reports what did not load. The commands run as the anonymous user.
     */
    public static void main(String[] args) throws Exception
    {
        if (args.length != 1)
        {
            System.err.println("usage: DataLoader <data file>");
            System.exit(2);
        }
        DataLoader loader = new DataLoader();
        loader.mUserModule.setThreadContext(loader.mUserModule.getAnonymousUser());
        List<String> problems = loader.load(new File(args[0]));
        if (!loader.awaitCommands(60000))
            System.err.println("the commands did not finish in time");
        for (String problem : problems)
            System.out.println(problem);
        System.out.println(loader.getCommandCount() + " commands run (a failed one is logged), "
            + problems.size() + " records not loaded");
    }
}
