/*
 * Reads the SMS messages exchanged with one phone number and turns each row into a Message whose
 * sender field holds a Persian rendering of the text. loadMessages queries the SMS content
 * provider filtered by address and copies columns into Message fields. Depending on the type
 * column, it passes the body to translateAlert for received rows or to translateCommand for sent
 * rows. Each call opens and closes its own cursor, so calls share no state; setPresenter only
 * stores a reference.
 */
package com.mivelin.newwigo.Activity.TracerMessenger

import android.app.Activity
import android.net.Uri
import com.mivelin.newwigo.model.Message

class SmsReader(private val activity: Activity) {

    private var presenter: TracerMessengerPresenter? = null

    /**
     * Returns rows in the provider's default order, because no sort order is passed; an empty list
     * comes back when nothing matches.
     */
    fun loadMessages(phoneNumber: String): ArrayList<Message> {
        val tempList: ArrayList<Message> = ArrayList()
        val smsUri = Uri.parse("content://sms/")
        val cr = activity.contentResolver

        // The selection binds the number as an exact equality on the stored address, so the same
        // number saved in another format does not match. The !! throws if the provider returns no
        // cursor.
        val cursor = cr.query(smsUri, null, "address" + "=?", arrayOf<String>(phoneNumber), null)!!
        val totalSMS = cursor.count
        // On an empty cursor moveToFirst is false, the loop is skipped and the cursor is still
        // closed below.
        if (cursor.moveToFirst()) {
            for (i in 0 until totalSMS) {
                val msg = Message()
                // Columns are copied into fields whose names differ from their content: subject
                // gets the row id, body the address, createdAt the read flag and updatedAt the
                // date.
                msg.setSubject(cursor.getString(cursor.getColumnIndexOrThrow("_id")))
                msg.setBody(cursor.getString(cursor.getColumnIndexOrThrow("address")))
                msg.setCreatedAt(cursor.getString(cursor.getColumnIndex("read")))
                msg.setUpdatedAt(cursor.getString(cursor.getColumnIndexOrThrow("date")))

                val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))

                // type "1" is a received SMS (tracker reply), anything else was sent (command)
                if (type.contains("1")) {
                    msg.folder = Message.Folder.inbox
                    msg.sender = translateAlert(cursor.getString(cursor.getColumnIndexOrThrow("body")))
                } else {
                    msg.folder= Message.Folder.sent
                    msg.sender = translateCommand(cursor.getString(cursor.getColumnIndexOrThrow("body")))
                }
                tempList.add(msg)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return tempList
    }

    fun setPresenter(presenter: TracerMessengerPresenter) {
        this.presenter = presenter
    }

    // Translates a reply received from the tracker into Persian
    private fun translateAlert(body: String): String {

        // Known replies match exactly and return fixed text; anything else falls through to the
        // substring replacements below.
        when (body) {
            "OK! Moving Switch:OFF." -> return "هشدار جابجایی غیر فعال شد."
            "Cut off the fuel supply: Success!" -> return "خاموش کردن خودرو فعال شد."
            "Restore fuel supply: Success!" -> return "خاموش کردن خودرو غیر فعال شد."
            "The terminal will restart after 20sec!" -> return "ردیاب شما تا ۲۰ ثانیه دیگر راه اندازی مجدد می شود."
            "Error! Only center phone number and SOS phone numbers are allowed to set." -> return "این دستور تنها با ارسال دستور از شماره ی صاحب ردیاب یا مدیر های ردیاب قابل اجرا است!"
            "The command is not from the center number, The command is not executed!" -> return "به دلیل اینکه دستور ارسالی، از سمت شماره صاحب ردیاب نمی باشد دستور مورد نظر انجام نشد!"
            "The request is issued, please receive the return result later." -> return "فرآیند استعلام شارژ ممکن است چند ثانیه طول بکشد و پاسخ آن در پیامک بعدی به شما ارسال میشود."
        }

        var modifiedBody: String

        // Case-sensitive and anywhere in the text, so any reply containing OK takes this branch.
        // For example, "OK! Moving Switch:ON; Radius:100m; Alarm type:1" loses "OK!" and
        // "Radius:", and "m; Alarm type:1" becomes the metre word, which leaves the phrase, then
        // 100 and the unit, and then the done suffix.
        if (body.contains("OK")) {

            modifiedBody = body.replace("OK!", "").replace("OK", "").replace("Moving Switch:ON;", "روشن کردن هشدار جابجایی با شعاع").replace("Radius:", "").replace("m; Alarm type:1", "متر")

            modifiedBody += " انجام شد "

        } else {

            // Replacements run in sequence; text they don't cover passes through unchanged, so an
            // unrecognised reply stays partly or wholly in English.
            modifiedBody = body.replace("Vibration Alarm!", "هشدار لرزش")
            modifiedBody = modifiedBody.replace("Cut off Power Alarm!", "هشدار قطع برق")
            modifiedBody = modifiedBody.replace("Low battry Alarm!", "هشدار ضعف باتری")
            modifiedBody = modifiedBody.replace("Attention! The vehicle is moved", "هشدار جابجایی")
            modifiedBody = modifiedBody.replace("Speeding! The speed of", "هشدار سرعت غیر مجاز  سرعت شما : ")
            modifiedBody = modifiedBody.replace("please slow down, drive safely!", "لطفا سرعت خود را کاهش و امن رانندگی کنید")
            modifiedBody = modifiedBody.replace("CENTER:", "شماره صاحب ردیاب : ")
        }

        return modifiedBody
    }

    // Describes a command sent to the tracker in Persian
    private fun translateCommand(body: String): String {

        // Fixed commands match exactly; parameterised ones are parsed by prefix below.
        when (body) {

            "GPRSALM,ON#" -> return "روشن کردن هشدار قطع GPRS"
            "GPRSALM,OFF#" -> return "خاموش کردن هشدار قطع GPRS"

            "RELAY,0#" -> return "خاموش کردن سنسور خاموش کننده ماشین"
            "RELAY,1#" -> return "روشن کردن سنسور خاموش کننده ماشین"

            "LS,0#" -> return "لغو حالت سایلنت"
            "LS,1#" -> return "فعال سازی حالت سایلنت"

            "JT#" -> return "درخواست تماس از سوی ردیاب"
            "JC,0#" -> return "لغو تماس دو طرفه"
            "JC,1#" -> return "فعال سازی لغو تماس دو طرفه"

            "SOS#" -> return "مشاهده شماره مدیرها"
            "CENTER#" -> return "مشاهده شماره صاحب ردیاب"
            "SOS,D,1#" -> return "حذف مدیر اول"
            "SOS,D,2#" -> return "حذف مدیر دوم"
            "SOS,D,3#" -> return "حذف مدیر سوم"

            "BOOTALM,ON,1#" -> return "روشن کردن هشدار روشن شدن"
            "BOOTALM,OFF#" -> return "خاموش کردن هشدار روشن شدن"

            "BATALM,ON,1#" -> return "روشن کردن هشدار ضعف باتری"
            "BATALM,OFF#" -> return "خاموش کردن هشدار ضعف باتری"

            "ACCALM,ON,1,10#" -> return "روشن کردن هشدار روشن و خاموش کردن خودرو"
            "ACCALM,OFF#" -> return "خاموش کردن هشدار روشن و خاموش کردن خودرو"

            "STATUS#" -> return "درخواست وضعیت دستگاه"
            "MOVING,OFF#" -> return "خاموش کردن هشدار جابجایی"

            "RESET#" -> return "راه اندازی مجدد ردیاب"
            "SHUTDOWN#" -> return "خاموش کردن دستگاه"
            "CENTER,D#" -> return "حذف شماره صاحب ردیاب"
            "SOS,D,1,2,3#" -> return "حذف تمامی مدیر ها (noAdmin)"

            "FIND#" -> return "هشدار پیدا کردن خودرو"

            "URL#" -> return "درخواست لینک گوگل"

            "POWERALM,ON,1,5,300#" -> return "روشن کردن هشدار قطع برق"
            "POWERALM,OFF#" -> return "خاموش کردن هشدار قطع برق"

            "SENALM,OFF#" -> return "خاموش کردن هشدار لرزه"
            "SENALM,ON#" -> return "روشن کردن هشدار لرزه"

            "DOORALM,ON,2#" -> return "روشن کردن هشدار باز شدن درب خودرو"
            "DOORALM,OFF#" -> return "خاموش کردن هشدار باز شدن درب خودرو"
        }

        // Stays empty when no prefix below matches, so an unknown command shows as blank text.
        var modifiedBody = ""

        // Branches are tested in order and the first match wins. For example, "MOVING,ON,200,1#"
        // becomes "200,1#" and then "200" plus the metre word, appended directly after the phrase.
        if (body.contains("MOVING,ON,")) {

            modifiedBody = "روشن کردن هشدار جابجایی با شعاع" + body.replace("MOVING,ON,", "").replace(",1#", " متر")

        } else if (body.contains("SPEED,ON,")) {

            // Only the literal "SPEED,ON,5," is stripped, so "SPEED,ON,5,120,1#" gives 120 plus
            // the km/h unit, while a different second field stays in the output.
            modifiedBody = "روشن کردن هشدار سرعت غیرمجاز با سرعت" + body.replace("SPEED,ON,5,", "").replace(",1#", " کیلومتر بر ساعت")

        } else if (body.contains("CENTER,A,")) {

            // "CENTER,A,<number>#" yields the number followed by the owner phrase; "CENTER,D#"
            // never reaches here because the exact match above returns first.
            modifiedBody = "تعریف شماره ی " + body.replace("CENTER,A,", "").replace("#", " به عنوان صاحب ردیاب")
        } else if (body.contains("SOS,A,")) {

            modifiedBody = "تعریف شماره ی " + body.replace("SOS,A,", "").replace("#", " به عنوان مدیر")
        } else if (body.contains("BALANCE,")) {

            // Whatever follows "BALANCE," is ignored and a fixed request text is returned.
            modifiedBody = "درخواست شارژ سیم کارت"
        } else if (body.contains("TIMER,")) {

            // first number: interval while moving, the second: interval while stopped
            val timer = body.replace("TIMER,", "").replace("#", "").split(",")
            // "TIMER,10,300#" gives 10 seconds while moving and 300 while stopped. A command with
            // one number leaves the second empty.
            modifiedBody = "زمان بندی ارسال داده \n در حال حرکت : " + timer[0] + " ثانیه\n" +
                    "در حال توقف : " + timer.getOrElse(1) { "" } + " ثانیه"
        }
        return modifiedBody
    }
}
